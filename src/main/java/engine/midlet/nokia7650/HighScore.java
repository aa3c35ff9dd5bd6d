/*
 * Keeps one or more tables whose slots each hold a fixed-width name, an int score and a short
 * level, and saves them to or loads them from the record store "at_hs". The constructor allocates
 * the arrays and loads at once, so a new object holds either the saved tables or the defaults when
 * the store is missing or the read fails. Callers choose the slot and call insert, which shifts
 * the lower slots down. highScoreRMS(true) must then be called to persist the change.
 */
package engine.midlet.nokia7650;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class HighScore
{
	private short TABELS;
	public short SLOTS;
	public short NAMELEN;

	private char [][][] name;
	public int [][] score;
	public short [][] level;

	public HighScore(int tables, int slots, int namelen)
	{
		TABELS = (short)tables;
		SLOTS = (short)slots;
		NAMELEN = (short)namelen;
		
		name = new char[TABELS][SLOTS][NAMELEN];
		score = new int[TABELS][SLOTS];
		level = new short[TABELS][SLOTS];
		
		highScoreRMS(false);
	}

	private void setDefaults()
	{
		for(short i=0; i<TABELS; i++)
		{
			for(short j=0; j<SLOTS; j++)
			{
				setName(i, j,"empty");
				score[i][j] = 0;
				level[i][j] = 0;
			}
		}
	}

	/**
	 * Drops the last slot and moves each slot from pos to SLOTS − 2 down by one. For example, with
	 * SLOTS 5 and pos 2, slot 4 takes slot 3, slot 3 takes slot 2, and then slot 2 is overwritten.
	 * When pos is the last slot, no shift runs.
	 */
	public void insert(short tab, short pos, String newname, int newscore, short newlevel)
	{
		// move each score down by one
		for(int i=SLOTS-1; i>pos && pos <(SLOTS-1) ; i--)
		{
			setName(tab, (short)i, getName(tab, (short)(i-1)));
			score[tab][i] = score[tab][i-1];
			level[tab][i] = level[tab][i-1];
		}

		setName(tab, pos,newname);
		score[tab][pos] = newscore;
		level[tab][pos] = newlevel;
	}

	// provide public access to the privatize array item
	public String getName(short tab, short pos)
	{
		// Returns all NAMELEN chars, including the space padding that setName leaves.
		return new String(name[tab][pos]);
	}

	/**
	 * Clears the slot to spaces first, so a shorter name leaves no trace of the old one. A name
	 * longer than NAMELEN throws ArrayIndexOutOfBoundsException.
	 */
	public void setName(short tab, short pos, String name1)
	{
		for(short k=0; k<NAMELEN; k++)
		{
			name[tab][pos][k] = ' ';
		}
		for(short j=0;j<name1.length(); j++)
		{
			name[tab][pos][j] = name1.charAt(j);
		}
	}

	// Read/Write High Score to RMS
	public void highScoreRMS(boolean set)
	{
		RecordStore rs = null;
		DataInputStream dis = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
  
		try
		{
			// open a recordStore
			rs = RecordStore.openRecordStore("at_hs", set);
    			if(set)
    			{
    				// Closing, deleting and recreating the store leaves it empty, so the single
    				// record added below gets ID 1, which is the record the read path fetches.
    				rs.closeRecordStore();
					RecordStore.deleteRecordStore("at_hs");
					rs = RecordStore.openRecordStore("at_hs", set);
    				baos=new ByteArrayOutputStream();
         			dos=new DataOutputStream(baos); // Create DataOutputStream

          			for(short i=0; i<TABELS; i++) // output tabel(s)
          			{
          				for(short j=0; j<SLOTS; j++) // output record(s)
         				{
         					for(short k=0; k<NAMELEN; k++) // Output each record.
         					{
          						dos.writeChar(name[i][j][k]);
          					}
          					dos.writeInt(score[i][j]);
          					dos.writeShort(level[i][j]);
         				}
         			}
         			dos.flush();
         			// Each slot takes 2 × NAMELEN + 6 bytes; with NAMELEN 10 that is 26.
         			byte[] buffer = baos.toByteArray(); //Convert the output to ByteArray
    				rs.addRecord(buffer, 0, buffer.length);	// write byte array to record store
    				baos.close();
    				dos.close();
   	 			}
    			else
    			{
    				byte[] buffer1 = rs.getRecord(1); // read record from record store, convert to byte array
         			dis=new DataInputStream(new ByteArrayInputStream(buffer1, 0, buffer1.length)); // Create DataInputStream
          			for(short i=0; i<TABELS; i++) // input tabel(s)
          			{
    					for(short j=0; j<SLOTS; j++) // input record(s)
         				{
         					// The read must use the same TABELS, SLOTS and NAMELEN as the write. A
         					// shorter record ends in an EOFException, and the catch then restores
         					// the defaults.
         					for(short k=0; k<NAMELEN; k++) // input each record(s)
         					{
          						name[i][j][k] = dis.readChar();
          					}
         					score[i][j] = dis.readInt();
         					level[i][j] = dis.readShort();
         				}
         			}
         			dis.close();
    			}
    			rs.closeRecordStore();
		}
		catch (RecordStoreNotFoundException rsnfe)
		{
			System.out.println("setdefaut");
			if(!set)
			{
    				setDefaults();
			}
		}
		catch (Exception e1)
		{
			try { if(rs!=null) rs.closeRecordStore(); } catch (Exception e2) {}
			if(!set)
			{
    				setDefaults();
			}
		}
	}    
}
